package com.garvoza.client.freight.model;

/**
 * FreightVerifyActivity's model: the order call of FreightModelImpl.
 */
public class VerifyModelImpl extends FreightModelImpl {
}
