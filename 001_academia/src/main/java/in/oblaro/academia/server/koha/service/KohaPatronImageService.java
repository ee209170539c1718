/*
 * Adds a patron-image insert to the generic Koha operations for PatronImage.
 */
package in.oblaro.academia.server.koha.service;

import in.oblaro.academia.server.koha.entity.PatronImage;

public interface KohaPatronImageService extends
		GenericKohaService<PatronImage> {

	void insetPatronImage(PatronImage patronImage);

}
