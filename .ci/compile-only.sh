# Run by Maven (process-classes): removes the classes of the compile-only stand-ins in stubs/ (files whose
# first line starts "// Compile-only stand-in"): optional editor modules that this program doesn't have,
# which the code reaches only inside its own catch (NoClassDefFoundError). They serve the compilers only.
set -e
cd stubs
grep -rl --include='*.java' '^// Compile-only stand-in' . | while read -r f; do
  c=../target/classes/${f#./}; c=${c%.java}
  rm -f "$c.class" "$c"\$*.class
done
