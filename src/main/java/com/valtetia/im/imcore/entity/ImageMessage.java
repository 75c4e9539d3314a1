/*
 * Extends Message with the image's local path, uploaded URL, size and upload state, and keeps the
 * sent content in step with the URL. buildUrlJson writes that content, and setUrl rebuilds it from
 * the current width and height. parseFromNet turns a received plain Message into an ImageMessage
 * by copying its fields and reading the JSON back.
 */
package com.valtetia.im.imcore.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtetia.im.DB.entity.Message;

/**
 * An image message: the local path while uploading, then the uploaded URL; the content is
 * {"url":..,"w":..,"h":..}. loadStatus 1 uploading, 2 uploaded, 3 upload failed.
 */
public class ImageMessage extends Message {
    /**
     * Starts empty rather than null, because session lookups compare paths with equals.
     */
    private String path = "";
    private String url = "";
    private int w;
    private int h;
    private int loadStatus;

    public ImageMessage() {
        displayType = DISPLAY_IMAGE;
    }

    /**
     * Example: url a.jpg, w 640, h 480 gives {"url":"a.jpg","w":640,"h":480}.
     */
    public static String buildUrlJson(String url, int w, int h) {
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        json.addProperty("w", w);
        json.addProperty("h", h);
        return json.toString();
    }

    /**
     * Reads a received image message's content back into url, w and h.
     */
    public static ImageMessage parseFromNet(Message message) {
        ImageMessage image = new ImageMessage();
        image.setMsgId(message.getMsgId());
        image.setFromId(message.getFromId());
        image.setToId(message.getToId());
        image.setSessionType(message.getSessionType());
        image.setSessionKey(message.getSessionKey());
        image.setCreated(message.getCreated());
        image.setUpdated(message.getUpdated());
        image.setStatus(message.getStatus());
        image.setContent(message.getContent());
        // Precondition: the content is a JSON object; anything else makes this throw.
        JsonObject json = JsonParser.parseString(message.getContent()).getAsJsonObject();
        // Width and height are set before the URL because setUrl rewrites the content from them;
        // missing keys default to 0 and to an empty URL.
        image.setW(json.has("w") ? json.get("w").getAsInt() : 0);
        image.setH(json.has("h") ? json.get("h").getAsInt() : 0);
        image.setUrl(json.has("url") ? json.get("url").getAsString() : "");
        // A received image is already on the server, hence the uploaded state.
        image.setLoadStatus(2);
        return image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setting the uploaded URL also writes it into the content that is sent.
     */
    public void setUrl(String url) {
        this.url = url;
        // Uses w and h as they stand at this moment, so set them first; a later size change does
        // not reach the content.
        this.content = buildUrlJson(url, w, h);
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
