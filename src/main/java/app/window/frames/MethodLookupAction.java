/*
 * Reflectively finds a method with no parameters declared directly on the target class, makes it
 * accessible, and returns it, or null if absent.
 */
package app.window.frames;

import app.log.DebugManager;

import java.lang.reflect.Method;
import java.security.PrivilegedAction;

/**
 * メソッドのリフレクション問い合わせをします。
 *
 */
final class MethodLookupAction
	implements PrivilegedAction {

	private Class targetClass = null;
	private String methodName = null;

	public MethodLookupAction(final Class targetClass, final String methodName) {
		this.targetClass = targetClass;
		this.methodName = methodName;
	}

	@Override
	public final Object run() {
		Method method = null;

		try {
			// Only methods declared on the class itself are matched; inherited ones raise
			// NoSuchMethodException, which is logged.
			method = this.targetClass.getDeclaredMethod(this.methodName);
		} catch ( final NoSuchMethodException noSuchMethodException ) {
			DebugManager.logException(noSuchMethodException);
		}

		if ( method != null ) {
			method.setAccessible(true);
		}

		return method;
	}
}
