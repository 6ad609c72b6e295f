/*
 * Every server answer shares this envelope: the code decides the callback, and data stays a raw
 * JSON tree for the caller to map.
 */
package com.rennolix.tjp.yunzhong.model;

import com.google.gson.JsonElement;

/** The server's answer envelope; the caller reads data into its model. */
public class YzBaseModel {
    public int code;
    public String msg;
    public JsonElement data;
}
