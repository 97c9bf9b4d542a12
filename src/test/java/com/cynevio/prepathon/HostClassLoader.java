package com.cynevio.prepathon;

/**
 * The test JVM's system class loader (-Djava.system.class.loader, set in the pom's surefire
 * argLine). RxJava 1 asks the system class loader for android.os.Build$VERSION to tell whether it
 * runs on Android; on this host that class (android-all, outside Robolectric's sandbox) can't be
 * initialised (its static init calls native code), which breaks every Rx scheduler. Here the host
 * answers "not Android", as a plain JVM would; the app's classes still see Android inside the
 * Robolectric sandbox.
 */
public class HostClassLoader extends ClassLoader {

    static {
        registerAsParallelCapable();
    }

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if ("android.os.Build$VERSION".equals(name)) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
