/*
 * Declares LedgerTransectionDao, an interface with no methods.
 */
package ir.obvaria.maso.ledger.data.api.local;

public interface LedgerTransectionDao {
}
