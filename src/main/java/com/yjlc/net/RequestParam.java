package com.yjlc.net;

/**
 * The parameters of a RequestBase request: the JSON envelope
 * {"CommType":"function","Comm":...,"Param":{...}}, Base64 encoded twice, that travels as the
 * form field "interface".
 */
public interface RequestParam {
    String getParamStr();
}
