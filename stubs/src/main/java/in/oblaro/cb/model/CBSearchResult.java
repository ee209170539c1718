package in.oblaro.cb.model;

import in.oblaro.academia.common.wsentity.ResultDocument;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// One page of search results with the total row count.
@Getter
@Setter
public class CBSearchResult {
    private List<ResultDocument> resultDocuments = new ArrayList<>();
    private Long totalCount;

    public CBSearchResult() {
    }

    public CBSearchResult(List<ResultDocument> resultDocuments, Long totalCount) {
        this.resultDocuments = resultDocuments;
        this.totalCount = totalCount;
    }
}
