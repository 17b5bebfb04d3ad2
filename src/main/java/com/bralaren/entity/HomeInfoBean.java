/*
 * Holds a count and a list of items, each with content text and a scan date, behind plain getters
 * and setters.
 */
package com.bralaren.entity;

import java.util.List;

public class HomeInfoBean {

    /**
     * The count is stored apart from the list; nothing here keeps it equal to homeInfo.size().
     */
    private int count;

    private List<Item> homeInfo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Item> getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(List<Item> homeInfo) {
        this.homeInfo = homeInfo;
    }

    /**
     * Item is a non-static inner class, so code outside the outer class creates one only through
     * an existing HomeInfoBean, as outer.new Item().
     */
    public class Item {

        String content;
        String scanDate;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getScanDate() {
            return scanDate;
        }

        public void setScanDate(String scanDate) {
            this.scanDate = scanDate;
        }
    }

}
