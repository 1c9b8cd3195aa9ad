/*
 * An immutable sample post: the constructor sets every field and there are no setters, so a
 * sample's counts stay as given. type is the style number, which runs from 1 to 3 in the publish
 * tab's samples.
 */
package com.example.interestingwords.bean;

/**
 * A sample post of one style, shown on the publish tab.
 */
public class TypeBean {
    private int type;
    private String name;
    private String content;
    private String come_from;
    private int comment_count;
    private int save_count;
    private int love_count;

    /**
     * Arguments follow field order: type, name, content, source, then the comment, save and love
     * counts.
     */
    public TypeBean(int type, String name, String content, String come_from, int comment_count, int save_count, int love_count) {
        this.type = type;
        this.name = name;
        this.content = content;
        this.come_from = come_from;
        this.comment_count = comment_count;
        this.save_count = save_count;
        this.love_count = love_count;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCome_from() {
        return come_from;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getSave_count() {
        return save_count;
    }

    public int getLove_count() {
        return love_count;
    }
}
