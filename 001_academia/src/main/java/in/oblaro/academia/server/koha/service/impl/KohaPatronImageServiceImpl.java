/*
 * Stores Koha patron images. getBaseDAO gives the inherited generic operations the injected
 * KohaPatronImageDAO, and insetPatronImage forwards to that DAO's own insert.
 */
package in.oblaro.academia.server.koha.service.impl;

import in.oblaro.academia.server.koha.dao.GenericKohaDAO;
import in.oblaro.academia.server.koha.dao.KohaPatronImageDAO;
import in.oblaro.academia.server.koha.entity.PatronImage;
import in.oblaro.academia.server.koha.service.KohaPatronImageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("kohaPatronImageService")
public class KohaPatronImageServiceImpl extends GenericKohaServiceImpl<PatronImage>
		implements KohaPatronImageService {

	@Autowired
	private KohaPatronImageDAO patronImageDAO;

	@Override
	public GenericKohaDAO<PatronImage, Long> getBaseDAO() {
		return patronImageDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void insetPatronImage(PatronImage patronImage) {
		patronImageDAO.insetPatronImage(patronImage);
	}

}
