      PROGRAM HELLO
      PRINT *, 'Hello from OpenVMS Fortran'
      END
