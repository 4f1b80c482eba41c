package com.quanezo.brayden.framework.protocol;

/**
 * Base class of the responses that ProtocolMgr fills from the server's JSON with Gson, as the
 * type named by BaseProtocolReq.getResponseType().
 */
public class BaseProtocolRes {
}
