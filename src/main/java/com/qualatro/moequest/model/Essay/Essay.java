package com.qualatro.moequest.model.Essay;

/**
 * An entry of the lie list; EssayAdapter reads the title, content and time fields directly.
 */
public class Essay {

    private String essayId;

    public String essayTitle;

    public String essayContent;

    public String essayTime;

    public void setEssayId(String essayId) {
        this.essayId = essayId;
    }

    public void setEssayTitle(String essayTitle) {
        this.essayTitle = essayTitle;
    }

    public void setEssayContent(String essayContent) {
        this.essayContent = essayContent;
    }

    public void setEssayTime(String essayTime) {
        this.essayTime = essayTime;
    }
}
