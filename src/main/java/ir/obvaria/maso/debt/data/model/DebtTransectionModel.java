/*
 * A plain mutable record for one payment entry against a debt: its id, parent debt id, start date
 * in seconds, amount and display row number. DebtsTransectionParserJson fills it through the
 * setters and DebtTransectionsAdapterRecyclerView reads it through the getters. Equality and
 * hashing depend on the id alone.
 */
package ir.obvaria.maso.debt.data.model;

import java.util.Objects;

public class DebtTransectionModel {

    private int id;
    private int debtId;
    private int dateStart;
    private long price;
    private int row;

    public DebtTransectionModel() {
    }

    public int getDateStart() {
        return dateStart;
    }

    public int getId() {
        return id;
    }

    public long getPrice() {
        return price;
    }

    public int getRow() {
        return row;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DebtTransectionModel)) {
            return false;
        }
        DebtTransectionModel debtModelUltimate = (DebtTransectionModel) obj;
        // Only the id is compared, so two entries with the same id but different price or row are
        // equal; the int is boxed and compared through Integer.equals.
        return Integer.valueOf(getId()).equals(debtModelUltimate.getId());
    }

    public void setDebtId(int debtId) {
        this.debtId = debtId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which matches equals and keeps hash-based collections consistent.
        return Objects.hash(getId());
    }

    public void setRow(int row) {
        this.row = row;
    }

}
