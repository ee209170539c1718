/*
 * Two constants distinguish a custom category from a custom field.
 */
package in.oblaro.academia.server.customfields.cr.entity;

public enum CustomType {
	
	CUSTOM_CATEGORY,
	CUSTOM_FIELD
}
