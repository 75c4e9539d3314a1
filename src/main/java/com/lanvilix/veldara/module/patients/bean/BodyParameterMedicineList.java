/*
 * Request body for the medicine list; every field is public and each constructor fills a different
 * subset of it.
 */
package com.lanvilix.veldara.module.patients.bean;

/**
 * 描述:获取药品列表请求体
 */
public class BodyParameterMedicineList {
    /**
     * delTag and sourceTag have no initialiser and no constructor sets them, so they stay null
     * unless assigned directly.
     */
    public Integer delTag;//	删除状态
    public Integer sourceTag;   //	数据来源标识

    /**
     * Field initialisers run before any constructor body wherever they appear, so filterPrice is
     * still 0 and the String filters null here.
     */
    public BodyParameterMedicineList(Integer status) {
        this.status = status;
    }

    /**
     * 机构ID
     */
    public String orgId = null;

    /**
     * 共享机构ID
     */
    public String shareOrgId = null;

    /**
     * 药品类型
     */
    public String typeName = null;
    /**
     * 首拼音
     */
    public String firstPinYin = null;

    public BodyParameterMedicineList(String orgId, String typeName, String fullName) {
        this.orgId = orgId;
        this.shareOrgId = orgId;
        this.typeName = typeName;
        this.fullName = fullName;
    }


    /**
     * 名称
     */
    public String fullName = null;

    /**
     * 排序字段
     */
    public String sortColumn = null;
    /**
     * 排序类型
     */
    public String sortTag = null;
    /**
     * 生产商
     */
    public String manufacturer = null;
    /**
     * 价格筛选
     */
    public Integer filterPrice = 0;


    /**
     * 状态
     */
    public Integer status;
}
