/*
 * Checks how TncBizException fills ResultMapVo: with a detail argument the displayed message is
 * the detail, otherwise it is the message itself.
 */
package com.elvilix.lib.cipher.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elvilix.lib.vo.ResultMapVo;

import org.junit.jupiter.api.Test;

class TncExceptionTest {

    @Test
    void resultMapShowsDetailOrMessage() {
        ResultMapVo withDetail = new TncBizException("E1", "msg", "detail").getResultMap();
        assertEquals("E1", withDetail.getResultCode());
        assertEquals("msg", withDetail.getResultMsg());
        assertEquals("E1", withDetail.getDispResultCode());
        assertEquals("detail", withDetail.getDispResultMsg());

        assertEquals("msg", new TncBizException("msg", "").getResultMap().getDispResultMsg());
        // Given only a message, getMessage prefixes it with a bracketed code, EC9999 here.
        assertEquals("[EC9999] msg", new TncBizException("msg").getMessage());
    }
}
