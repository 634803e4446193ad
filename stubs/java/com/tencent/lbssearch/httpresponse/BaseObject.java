package com.tencent.lbssearch.httpresponse;

/**
 * Stand-in for Tencent WebService search's BaseObject: the base of every result.
 */
public class BaseObject {
}
