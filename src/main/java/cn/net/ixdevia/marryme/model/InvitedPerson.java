/*
 * Holds an invitation summary: the invited count, invited amount and balance as numbers, two bonus
 * values kept as text, and a list of LinesBean rows, each giving one user's id, name, head image
 * path and amount.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

public class InvitedPerson implements Serializable {

    private int invited_count;
    private double invited_amount;
    private double balance;
    /**
     * bonus_dollar and bonus_coins are strings while invited_amount and balance are doubles, so
     * the bonus values come back as text and any arithmetic on them needs parsing first.
     */
    private String bonus_dollar;
    private String bonus_coins;
    private List<LinesBean> lines;

    public int getInvited_count() {
        return invited_count;
    }

    public void setInvited_count(int invited_count) {
        this.invited_count = invited_count;
    }

    public double getInvited_amount() {
        return invited_amount;
    }

    public void setInvited_amount(double invited_amount) {
        this.invited_amount = invited_amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getBonus_dollar() {
        return bonus_dollar;
    }

    public void setBonus_dollar(String bonus_dollar) {
        this.bonus_dollar = bonus_dollar;
    }

    public String getBonus_coins() {
        return bonus_coins;
    }

    public void setBonus_coins(String bonus_coins) {
        this.bonus_coins = bonus_coins;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    /**
     * LinesBean is static, so rows can be built without an InvitedPerson instance. It is
     * Serializable because serializing InvitedPerson also serializes each element of lines, and a
     * non-serializable element would make that throw NotSerializableException.
     */
    public static class LinesBean implements Serializable{

        private int user_id;
        private String user_name;
        private String head_image_path;
        private double amount;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHead_image_path() {
            return head_image_path;
        }

        public void setHead_image_path(String head_image_path) {
            this.head_image_path = head_image_path;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
