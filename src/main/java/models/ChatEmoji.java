/*
 * Mutable emoji entry. It is Serializable, so it can be stored through Java serialization, for
 * example with SharedPreferencesHelper.setObject.
 */
package models;

import java.io.Serializable;

/**
 * 一个表情: id 为图片资源 id, character 为文字代码(如 "[微笑]")
 */
public class ChatEmoji implements Serializable {
    private int id;
    private String character;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
