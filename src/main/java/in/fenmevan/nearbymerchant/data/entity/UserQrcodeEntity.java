/*
 * QR code data for display: the qrcode string, merchant name, op name and an img_conf with three
 * integer font settings: size, line height and width. Getters only; missing values read null or 0.
 */
package in.fenmevan.nearbymerchant.data.entity;

public class UserQrcodeEntity {
    private String qrcode;
    private String mchnt_name;
    private String opname;
    private ImgConfEntity img_conf;

    public String getQrcode() {
        return qrcode;
    }

    public String getMchnt_name() {
        return mchnt_name;
    }

    public String getOpname() {
        return opname;
    }

    public ImgConfEntity getImg_conf() {
        return img_conf;
    }

    public static class ImgConfEntity {
        private int fnt_size;
        private int fnt_line_height;
        private int fnt_width;

        public int getFnt_size() {
            return fnt_size;
        }

        public int getFnt_line_height() {
            return fnt_line_height;
        }

        public int getFnt_width() {
            return fnt_width;
        }
    }
}
