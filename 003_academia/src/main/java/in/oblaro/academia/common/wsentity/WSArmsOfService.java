/*
 * Extends WSNameValue with one String holding an item value in another language, and, unlike the
 * other beans, carries no XML root annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSArmsOfService extends WSNameValue {
    private String itemValueInOtherLanguage;

    public String getItemValueInOtherLanguage() {
        return itemValueInOtherLanguage;
    }

    public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
        this.itemValueInOtherLanguage = itemValueInOtherLanguage;
    }
}
