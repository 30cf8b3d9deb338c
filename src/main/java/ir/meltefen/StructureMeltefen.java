/*
 * A plain data holder for one ad, filled and read through its setters and getters. The string
 * fields start as "", so an ad with a value left unset reads as empty text rather than null.
 */
package ir.meltefen;

/**
 * One ad of the list: its image, texts, and what a click does (onclick type 1 opens the url as a
 * web page, 2 as a store page).
 */
public class StructureMeltefen {
	private int id;
	private String image = "";
	private String text = "";
	private String textBtn = "";
	/**
	 * Stays 0 until set, which is neither of the click types named above.
	 */
	private int onclickType;
	private String url = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTextBtn() {
		return textBtn;
	}

	public void setTextBtn(String textBtn) {
		this.textBtn = textBtn;
	}

	public int getOnclickType() {
		return onclickType;
	}

	public void setOnclickType(int onclickType) {
		this.onclickType = onclickType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
