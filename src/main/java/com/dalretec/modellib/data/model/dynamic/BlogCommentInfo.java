package com.dalretec.modellib.data.model.dynamic;

/**
 * One comment on a post; replyto_id/replyto_nickname name the author it answers, if any.
 */
public class BlogCommentInfo {
    public String id;
    public String userid;
    public String nickname;
    public String replyto_id;
    public String replyto_nickname;
    public String content;
    public long time;
}
