/*
 * Collects cell style options as plain fields: a DynamicJasper Font, whole-cell and per-side
 * Border settings, java.awt colors, alignment, transparency, padding, a name and parent style
 * name, a pattern, rotation and stretching. Nothing here converts them into a DynamicJasper Style;
 * DynamicJasperExcelModel and DynamicJasperReportModel only hold references to instances. Every
 * field starts null, and each setter stores its argument unchecked.
 */
package in.oblaro.academia.common.beans;

import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Rotation;
import ar.com.fdvs.dj.domain.constants.Stretching;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;

import java.awt.Color;

public class StyleBuilderModel {
	private Font fontType;
	/**
	 * Kept separate from borderBottomType and the three per-side borders below; setting it does
	 * not change them.
	 */
	private Border borderType;
	private Border borderBottomType;
	private Color borderColor;
	private Color backGroundColor;
	/**
	 * The field name is capitalised, but it is still read and written only through getTextColor
	 * and setTextColor, and the setter can assign it without this because the parameter name
	 * differs in case.
	 */
	private Color TextColor;
	private HorizontalAlign horizontalAlignType;
	/**
	 * Separate from verticalAlign at the end of the class; the two hold independent values, and
	 * neither setter touches the other.
	 */
	private VerticalAlign verticalAlignType;
	/**
	 * Stored apart from isTransparent, so a Transparency value and the Boolean flag can disagree.
	 */
	private Transparency transparencyType;
	private Border borderLeft;
	private Border borderRight;
	private Border borderTop;
	private String name;
	/**
	 * The padding values are boxed and stay null until set, which is distinct from a padding of
	 * zero.
	 */
	private Integer padding;
	private Integer paddingBottom;
	/**
	 * Stored separately from paddingBottom; each has its own getter and setter, and setting one
	 * leaves the other as it was.
	 */
	private Integer paddingBotton;
	private Integer paddingLeft;
	private Integer paddingRight;
	private Integer paddingTop;
	/**
	 * Only a name is held, not a Style object, and nothing here checks that it matches another
	 * instance's name.
	 */
	private String parentStyleName;
	/**
	 * A plain string with no validation here; a malformed pattern passes through unchanged.
	 */
	private String pattern;
	private Rotation rotation;
	private Stretching streching;
	/**
	 * A boxed Boolean, so it can be null as well as true or false.
	 */
	private Boolean stretchWithOverflow;
	private Boolean isTransparent;
	/**
	 * Has the same type as verticalAlignType; the two are independent, and either may be null.
	 */
	private VerticalAlign verticalAlign;

	public Font getFontType() {
		return fontType;
	}

	public void setFontType(Font fontType) {
		this.fontType = fontType;
	}

	public Border getBorderType() {
		return borderType;
	}

	public void setBorderType(Border borderType) {
		this.borderType = borderType;
	}

	public Border getBorderBottomType() {
		return borderBottomType;
	}

	public void setBorderBottomType(Border borderBottomType) {
		this.borderBottomType = borderBottomType;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public Color getBackGroundColor() {
		return backGroundColor;
	}

	public void setBackGroundColor(Color backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	public Color getTextColor() {
		return TextColor;
	}

	public void setTextColor(Color textColor) {
		TextColor = textColor;
	}

	public HorizontalAlign getHorizontalAlignType() {
		return horizontalAlignType;
	}

	public void setHorizontalAlignType(HorizontalAlign horizontalAlignType) {
		this.horizontalAlignType = horizontalAlignType;
	}

	public VerticalAlign getVerticalAlignType() {
		return verticalAlignType;
	}

	public void setVerticalAlignType(VerticalAlign verticalAlignType) {
		this.verticalAlignType = verticalAlignType;
	}

	public Transparency getTransparencyType() {
		return transparencyType;
	}

	public void setTransparencyType(Transparency transparencyType) {
		this.transparencyType = transparencyType;
	}

	public Border getBorderLeft() {
		return borderLeft;
	}

	public void setBorderLeft(Border borderLeft) {
		this.borderLeft = borderLeft;
	}

	public Border getBorderRight() {
		return borderRight;
	}

	public void setBorderRight(Border borderRight) {
		this.borderRight = borderRight;
	}

	public Border getBorderTop() {
		return borderTop;
	}

	public void setBorderTop(Border borderTop) {
		this.borderTop = borderTop;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPadding() {
		return padding;
	}

	public void setPadding(Integer padding) {
		this.padding = padding;
	}

	public Integer getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(Integer paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public Integer getPaddingBotton() {
		return paddingBotton;
	}

	public void setPaddingBotton(Integer paddingBotton) {
		this.paddingBotton = paddingBotton;
	}

	public Integer getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(Integer paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public Integer getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(Integer paddingRight) {
		this.paddingRight = paddingRight;
	}

	public Integer getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(Integer paddingTop) {
		this.paddingTop = paddingTop;
	}

	public String getParentStyleName() {
		return parentStyleName;
	}

	public void setParentStyleName(String parentStyleName) {
		this.parentStyleName = parentStyleName;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public Rotation getRotation() {
		return rotation;
	}

	public void setRotation(Rotation rotation) {
		this.rotation = rotation;
	}

	public Stretching getStreching() {
		return streching;
	}

	public void setStreching(Stretching streching) {
		this.streching = streching;
	}

	public Boolean getStretchWithOverflow() {
		return stretchWithOverflow;
	}

	public void setStretchWithOverflow(Boolean stretchWithOverflow) {
		this.stretchWithOverflow = stretchWithOverflow;
	}

	public Boolean getIsTransparent() {
		return isTransparent;
	}

	public void setIsTransparent(Boolean isTransparent) {
		this.isTransparent = isTransparent;
	}

	public VerticalAlign getVerticalAlign() {
		return verticalAlign;
	}

	public void setVerticalAlign(VerticalAlign verticalAlign) {
		this.verticalAlign = verticalAlign;
	}

}
