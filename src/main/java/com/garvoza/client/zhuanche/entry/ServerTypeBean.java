package com.garvoza.client.zhuanche.entry;

/**
 * A service a car type is offered in (name is the service code, e.g. "tangzu", "jieji") and the
 * price rule it is charged by there.
 */
public class ServerTypeBean {
    public String name;
    public long priceId;
    public long typeId;
}
