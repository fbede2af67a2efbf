package com.renlato.vpn.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries a feedback subject, content and contact, and serializes them into a JSON string. The
 * fields come from either constructor or the setters, and toJSONString reads them at call time.
 */
public class FeedbackForm implements JSONSerializable {

    public String subject;

    public String content;

    public String contact;

    public FeedbackForm() {

    }

    public FeedbackForm(String subject, String content, String contact) {
        this.subject = subject;
        this.content = content;
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getSubject() {
        return subject;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toJSONString() {
        // Subject is stored under "a01", content under "a02" and contact under "a03"; the order of
        // the puts does not affect the keys. A null field is left out, because JSONObject.put with
        // a null value removes the key. A JSONException makes the method return null instead of a
        // string.
        try {
            JSONObject object = new JSONObject();
            object.put("a01", getSubject());
            object.put("a03", getContact());
            object.put("a02", getContent());
            return object.toString();
        } catch (JSONException e) {
        }
        return null;
    }
}
