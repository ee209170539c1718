/*
 * Stores a patron's photo by inserting one patronimage row with native SQL. The borrower number is
 * written into the statement text, the MIME type and image data are bound as named parameters, and
 * the inherited executeHQLDMLQuery runs the insert.
 */
package in.oblaro.academia.server.koha.dao.impl;

import in.oblaro.academia.server.koha.dao.KohaPatronImageDAO;
import in.oblaro.academia.server.koha.entity.PatronImage;

import org.hibernate.SQLQuery;
import org.springframework.stereotype.Repository;

/**
 * The Class KohaPatronImageDAOImpl.
 *
 */
@Repository("kohaPatronImageDAO")
public class KohaPatronImageDAOImpl extends GenericKohaDAOImpl<PatronImage, Long> implements KohaPatronImageDAO{

	/**
	 * Instantiates a new koha patron image dao impl.
	 */
	public KohaPatronImageDAOImpl() {
		super(PatronImage.class);
	}

	@Override
	public void insetPatronImage(PatronImage patronImage) {
		StringBuffer buffer=new StringBuffer();
		buffer.append("insert into patronimage(borrowernumber,mimetype,imagefile) values("+ patronImage.getBorrowernumber()+",:mimetype,:imagefile)");
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		query.setParameter("mimetype", patronImage.getMimetype());
		// The image goes in as a bound parameter, so its binary content never has to be rendered
		// as SQL text.
		query.setParameter("imagefile", patronImage.getImagefile());
		executeHQLDMLQuery(query);
	}

}
