/*
 * Media service: it has no methods of its own and gives MediaDAO to GenericServiceImpl through
 * getBaseDAO, so all of its behaviour is the inherited generic behaviour running on media records.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MediaDAO;
import in.oblaro.academia.server.entity.Media;
import in.oblaro.academia.server.service.MediaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("mediaService")
public class MediaServiceImpl extends GenericServiceImpl<Media> implements MediaService {

    /**
     * Chosen by bean name; this is the only DAO the inherited operations use here.
     */
    @Autowired
    @Qualifier("mediaDAO")
    private MediaDAO mediaDAO;


    MediaServiceImpl() {
    }

    @Override
    public GenericDAO<Media, Long> getBaseDAO() {
        return this.mediaDAO;
    }

}
