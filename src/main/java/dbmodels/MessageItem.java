package dbmodels;

import java.io.Serializable;

/**
 * Serializable holder that pairs a GoodsDetail with the xib string choosing its display form,
 * using plain getters and setters without checks.
 */
public class MessageItem implements Serializable {
    private GoodsDetail obj;
    private String xib; //1图片，2文本

    public GoodsDetail getObj() {
        return obj;
    }

    public void setObj(GoodsDetail obj) {
        this.obj = obj;
    }

    public String getXib() {
        return xib;
    }

    public void setXib(String xib) {
        this.xib = xib;
    }
}
