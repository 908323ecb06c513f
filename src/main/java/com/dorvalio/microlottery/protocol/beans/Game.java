/*
 * Plain holder for one lottery game's display state: name, current issue, bonus credited,
 * countdown, whether it won today, and whether it is on sale. All six values are Strings with no
 * parsing or validation, so flags and times keep whatever text the caller supplies. Instances are
 * filled either all at once through the six-argument constructor or field by field through setters
 * after the empty constructor.
 */
package com.dorvalio.microlottery.protocol.beans;

public class Game {
    private String GameName;     //彩种名称
    private String IssueNumber;  //当前期数
    private String BonusBalance; //中奖到帐
    private String TimeCountDown;//倒计时
    private String IsTodayBonus; //是否中奖
    private String Takingon;     //是否在售

    /**
     * Arguments follow field declaration order; since all are Strings, swapping two compiles
     * without error and silently stores values in the wrong fields.
     */
    public Game(String gameName, String issueNumber, String bonusBalance, String timeCountDown, String isTodayBonus, String takingon) {
        GameName = gameName;
        IssueNumber = issueNumber;
        BonusBalance = bonusBalance;
        TimeCountDown = timeCountDown;
        IsTodayBonus = isTodayBonus;
        Takingon = takingon;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public Game() {

    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getIssueNumber() {
        return IssueNumber;
    }

    public void setIssueNumber(String issueNumber) {
        IssueNumber = issueNumber;
    }

    public String getBonusBalance() {
        return BonusBalance;
    }

    public void setBonusBalance(String bonusBalance) {
        BonusBalance = bonusBalance;
    }

    public String getTimeCountDown() {
        return TimeCountDown;
    }

    public void setTimeCountDown(String timeCountDown) {
        TimeCountDown = timeCountDown;
    }

    public String getIsTodayBonus() {
        return IsTodayBonus;
    }

    public void setIsTodayBonus(String isTodayBonus) {
        IsTodayBonus = isTodayBonus;
    }

    public String getTakingon() {
        return Takingon;
    }

    public void setTakingon(String takingon) {
        Takingon = takingon;
    }

    /**
     * Lists all six fields in declaration order; unset fields print as the text "null" through
     * string concatenation.
     */
    @Override
    public String toString() {
        return "Game [GameName=" + GameName + ", IssueNumber=" + IssueNumber + ", BonusBalance=" + BonusBalance
                + ", TimeCountDown=" + TimeCountDown + ", IsTodayBonus=" + IsTodayBonus + ", Takingon=" + Takingon + "]";
    }


}
