package in.oblaro.academia.common.wsentity;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class WMSNoteModel {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
