/*
 * An abstract LedgerTransectionDao implementation whose only member reports that no type
 * converters are needed.
 */
package ir.obvaria.maso.ledger.data.api.local;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class LedgerTransectionDao_Impl implements LedgerTransectionDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
