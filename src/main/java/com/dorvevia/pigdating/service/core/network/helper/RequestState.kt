/*
 * Maps numeric codes, covering both HTTP statuses and server business codes, to states that each
 * carry a user-facing message.
 */
package com.dorvevia.pigdating.service.core.network.helper

enum class RequestState(var codeRange: IntRange, var desc: String?) {
    STATE_NET_CONTINUE(100..199, "未完成请求"),
    STATE_NET_SUCCESS(200..206, "网络正常"),
    STATE_NET_MOVED(300..307, "系统将重新发送请求"),
    STATE_NET_CLIENTERROR(400..417, "网络异常，请检查网络设置"),
    STATE_NET_SERVERERROR(500..505, "服务器异常，请稍后重试"),
    STATE_SYSTEM_ERROR(10000..10000, "系统异常，请稍后重试"),
    STATE_REQUEST_TOKENFAIL(444..444, "登录信息失效,请重新登录"),
    STATE_REQUEST_BANNED(499..499, "账号被封禁"),
    STATE_REQUEST_OPENVIP(888..888, "请先开通会员"),
    STATE_REQUEST_SUCCESS(0..0, "业务受理成功"),
    STATE_REQUEST_ERROR(1..1, "业务受理失败"),
    STATE_REQUEST_AUTH_ACCOUNT(680..680, "请先完成认证"),
    STATE_REQUEST_BUY_DIAMOND(528..528, "钻石不足，请先购买钻石");

    companion object{
        /**
         * Scans in declaration order and returns the first range that contains code; no two ranges
         * overlap, so the order does not change the result. For example, 404 gives
         * STATE_NET_CLIENTERROR, 444 gives STATE_REQUEST_TOKENFAIL, and 2 matches nothing and
         * falls back to STATE_SYSTEM_ERROR.
         */
        fun match(code:Int) : RequestState{
            for (state in RequestState.values()){
                if(state.codeRange.contains(code)){
                    return state
                }
            }
            return STATE_SYSTEM_ERROR
        }
    }
}
