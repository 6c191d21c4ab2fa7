module greet
contains
  subroutine say(msg)
    character(len=*), intent(in) :: msg
    print *, msg
  end subroutine say
end module greet
