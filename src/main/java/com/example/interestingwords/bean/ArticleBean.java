/*
 * Plain data holders that Gson fills from a list answer: a message, a data object, and inside it a
 * list of posts. Each post carries its counts, its like and collect flags and its comments.
 * Missing keys leave fields null or zero. An answer with only a msg, as the home tests send, gives
 * null data, and the feed treats that as no more data.
 */
package com.example.interestingwords.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A server answer with a page of posts; Gson fills the fields from the JSON keys of the same name.
 */
public class ArticleBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable together with its CommentBean list, so a whole post can travel as an Intent
         * or Bundle extra.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String nickname;
            private String contents;
            private String type;
            private String style;
            /**
             * Field names keep the JSON's snake_case keys; renaming one stops Gson from filling
             * it.
             */
            private String created_at;
            private int like_num;
            private int collect_num;
            private int comment_num;
            /**
             * is_like and is_collect are numbers used as flags. With like_num and collect_num they
             * are the only post fields with setters, so a like or collect tap can change the post
             * in place and redraw at once.
             */
            private int is_like;
            private int is_collect;
            private List<CommentBean> comment;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContents() {
                return contents;
            }

            public String getType() {
                return type;
            }

            public String getStyle() {
                return style;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public int getCollect_num() {
                return collect_num;
            }

            public void setCollect_num(int collect_num) {
                this.collect_num = collect_num;
            }

            public int getComment_num() {
                return comment_num;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public List<CommentBean> getComment() {
                return comment;
            }

            /**
             * One comment; created_at stays the server's text and is shown as it comes.
             */
            public static class CommentBean implements Serializable {
                private String nickname;
                private String comment;
                private String created_at;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }
            }
        }
    }
}
