package com.lanvilix.veldara.utils.http.bean;

/** An empty JSON body, for the POST calls that send nothing but their query. */
public class ReqBodyEmpty {
}
