package com.brarolix.community.model;

/**
 * The companies of one city for a life-pay type (/shop/life/getcitytypeinfo): projectid,
 * projectname and companylist, the same fields and shape as LifePayInfo.
 */
public class LifePayCompInfo extends LifePayInfo {
}
