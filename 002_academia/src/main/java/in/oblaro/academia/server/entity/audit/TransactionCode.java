package in.oblaro.academia.server.entity.audit;

import in.oblaro.academia.server.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The transaction code the audit rows carry for a request URL or a job name (the transaction key);
 * TransactionCodeHelper keeps them in memory and adds one for every key it has not met yet.
 */
@Entity
@Table(name = "transaction_code")
@SequenceGenerator(name = "generator", sequenceName = "transaction_code_seq")
public class TransactionCode extends BaseEntity {

    private String transactionKey;
    private String transactionCode;

    @Column(name = "transactionKey")
    public String getTransactionKey() {
        return transactionKey;
    }

    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }

    @Column(name = "transactionCode")
    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }
}
