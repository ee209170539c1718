/*
 * Generic DAO for PatronImage plus one dedicated insert method for patron images.
 */
package in.oblaro.academia.server.koha.dao;

import in.oblaro.academia.server.koha.entity.PatronImage;

public interface KohaPatronImageDAO extends GenericKohaDAO<PatronImage, Long> {

	void insetPatronImage(PatronImage patronImage);

}
