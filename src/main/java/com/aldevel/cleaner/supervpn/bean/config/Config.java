/*
 * Holds three mutable int settings named ad, content and index, set together by the constructor
 * and afterwards readable or replaceable one by one through the final accessors or the public
 * fields.
 */
package com.aldevel.cleaner.supervpn.bean.config;

public final class Config {
    public int ad;

    public int content;

    public int index;

    public Config(int ad, int content, int index) {
        this.ad = ad;
        this.content = content;
        this.index = index;
    }

    public final int getAd() {
        return this.ad;
    }

    public final int getContent() {
        return this.content;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setAd(int ad) {
        this.ad = ad;
    }

    public final void setContent(int content) {
        this.content = content;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
