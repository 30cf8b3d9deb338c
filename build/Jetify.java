// Jetifier, as Android's own build runs it: rewrites an AAR built on the old support library
// (android.support.*) into one on androidx, in its classes, layouts and manifest. build/android.sh
// runs it on uCrop 2.2.0 (see README), with Jetifier's jars kept off the app's class path:
//   java -cp 'target/jetifier/*' build/Jetify.java IN.aar OUT.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * A command-line entry point only: it keeps no state, and each run turns one input archive into
 * one output archive.
 */
public class Jetify {

    /**
     * args[0] is the input and args[1] the output. With fewer than two arguments, the array access
     * throws after the processor is built but before any file is read or written.
     */
    @SuppressWarnings("deprecation") // createProcessor3: createProcessor4 only adds a timestamps policy
    public static void main(String[] args) {
        // not reversed, support library not rewritten, no fallback for missing types, no
        // ambiguous packages, signatures kept, no data binding
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        // the output is written even when nothing needs rewriting
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
