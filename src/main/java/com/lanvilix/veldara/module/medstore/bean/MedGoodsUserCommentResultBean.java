package com.lanvilix.veldara.module.medstore.bean;

public class MedGoodsUserCommentResultBean {
}
