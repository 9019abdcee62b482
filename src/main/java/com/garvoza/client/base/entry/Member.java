/*
 * Filled from server replies such as the sign-in answer, from which memberCompanyId is stored.
 */
package com.garvoza.client.base.entry;

/**
 * The signed-in passenger's profile.
 */
public class Member {
    public String name;
    public String level;
    public String photo;
    public long memberCompanyId;
    public boolean inBlackList;
}
