/*
 * Holds one constant, GALLERY_CREATION, so values() yields exactly one entry.
 */
package in.oblaro.academia.common.enumeration;

public enum GalleryCreationAction {

	GALLERY_CREATION;
}
