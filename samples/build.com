$! Command file of the samples' Build: compiles and links them.
$ FORTRAN mod.f90
$ FORTRAN hello.f
$ FORTRAN prog.for
$ LINK hello
