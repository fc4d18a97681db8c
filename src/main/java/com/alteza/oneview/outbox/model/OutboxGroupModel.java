package com.alteza.oneview.outbox.model;

/**
 * Mutable pair of a title and an application count, both set by the constructor and replaceable
 * through setters, with a toString that prints both; nothing here ties the count to any list, so
 * callers must keep it current.
 */
public class OutboxGroupModel {
    private int applicationCount;
    private String title;

    public OutboxGroupModel(int applicationCount, String title) {
        this.applicationCount = applicationCount;
        this.title = title;
    }

    public int getApplicationCount() {
        return applicationCount;
    }

    public void setApplicationCount(int applicationCount) {
        this.applicationCount = applicationCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "OutboxGroupModel{" +
                "applicationCount=" + applicationCount +
                ", title='" + title + '\'' +
                '}';
    }
}
