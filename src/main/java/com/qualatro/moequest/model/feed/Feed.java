/*
 * Holds a post or a comment entirely as strings, with no checks or conversion. For each comment,
 * FeedDetailActivity fills the id, user id, name, head image, content and time from the comment
 * list JSON, and leaves the image, praise and choice fields null.
 */
package com.qualatro.moequest.model.feed;

/**
 * A community post, or a comment on one. content is question#choice1#choice2; choice1 and choice2
 * hold the vote counts, praiseNum the like count, and isPraise "1" when the asking user likes it.
 */
public class Feed {

    private String feedId;

    private String userId;

    /**
     * userName is public and has no getter, so readers use the field directly.
     */
    public String userName;

    private String headimage;

    private String content;

    private String imageContent;

    /**
     * For comments this is the server's timeline value, copied unchanged.
     */
    private String createTime;

    /**
     * Counts are stored as text, so a reader must parse them before doing arithmetic and must
     * handle null on comments.
     */
    private String praiseNum;

    /**
     * Compare with "1".equals(isPraise) so that a null value counts as not liked.
     */
    private String isPraise;

    private String choice1;

    private String choice2;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getChoice1() {
        return choice1;
    }

    public void setChoice1(String choice1) {
        this.choice1 = choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public void setChoice2(String choice2) {
        this.choice2 = choice2;
    }
}
