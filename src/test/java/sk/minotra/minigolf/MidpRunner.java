/*
 * Makes Robolectric's sandbox class loader load the javax.microedition classes itself, except the
 * khronos ones, so the game's MIDP classes come from the test classpath and can be instrumented
 * like the game's own. For each test method the runner takes Robolectric's default configuration,
 * copies every setting through a Builder and wraps it in Config, which changes only shouldAcquire.
 */
package sk.minotra.minigolf;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric never loads javax.* classes into its sandbox; this runner makes it take the MIDP stand-in. */
public class MidpRunner extends RobolectricTestRunner {
	public MidpRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new Config(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
	}

	static class Config extends InstrumentationConfiguration {
		Config(InstrumentationConfiguration.Builder b) {
			super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
					b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
					b.classesToNotInstrumentRegex);
		}

		@Override
		public boolean shouldAcquire(String name) {
			// Because && binds tighter than ||, a khronos name is not refused outright: it falls
			// through to the default rule.
			return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
					|| super.shouldAcquire(name);
		}

		@Override
		public boolean equals(Object o) {
			// A Config never equals a plain configuration with the same fields, and the hash is
			// shifted to match, so the two are always kept apart when configurations are compared.
			return o instanceof Config && super.equals(o);
		}

		@Override
		public int hashCode() {
			return super.hashCode() * 31 + 1;
		}
	}
}
