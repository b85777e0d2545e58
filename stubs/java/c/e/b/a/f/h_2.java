// Stand-in for Google Play services' Task type (scrambled c.e.b.a.f.h_2), which l.b.b_2 and
// m.b.b_2 return; only the type is needed.
package c.e.b.a.f;

public abstract class h_2<TResult> {
}
